/*
 * Each serializer call returns the shared CompanionFourSerializer instance.
 */
package backend;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanionFour {
  public final KSerializer serializer() {
    return CompanionFourSerializer.INSTANCE;
  }
}
