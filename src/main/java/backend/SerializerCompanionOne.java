/*
 * Each serializer call returns the shared CompanionOneSerializer instance.
 */
package backend;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanionOne {
  public final KSerializer serializer() {
    return CompanionOneSerializer.INSTANCE;
  }
}
