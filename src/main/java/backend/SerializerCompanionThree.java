/*
 * Each serializer call returns the shared CompanionThreeSerializer instance.
 */
package backend;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanionThree {
  public final KSerializer serializer() {
    return CompanionThreeSerializer.INSTANCE;
  }
}
