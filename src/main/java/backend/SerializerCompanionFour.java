package backend;

import serialization.KSerializer;

public final class SerializerCompanionFour {
  /**
   * Returns the CompanionFourSerializer.INSTANCE field; no new serializer is created here.
   */
  public final KSerializer serializer() {
    return CompanionFourSerializer.INSTANCE;
  }
}
