/*
 * Each serializer call returns the shared CompanionTwoSerializer instance.
 */
package backend;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanionTwo {
  public final KSerializer serializer() {
    return CompanionTwoSerializer.INSTANCE;
  }
}
