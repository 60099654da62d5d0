/*
 * Each serializer call returns the shared CompanionSixSerializer instance.
 */
package backend;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanionSix {
  public final KSerializer serializer() {
    return CompanionSixSerializer.INSTANCE;
  }
}
