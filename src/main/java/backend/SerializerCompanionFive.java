/*
 * Each serializer call returns the shared CompanionFiveSerializer instance.
 */
package backend;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanionFive {
  public final KSerializer serializer() {
    return CompanionFiveSerializer.INSTANCE;
  }
}
