// Stand-in for the serialization plugin's generated enum serializer factory; delegates to the served library.
package serializers;

import java.lang.annotation.Annotation;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

public final class EnumSerializerFactory {
  private EnumSerializerFactory() {}

  public static <T extends Enum<T>> KSerializer<T> create(String serialName, T[] values, String[] names, Annotation[][] entryAnnotations) {
    return EnumsKt.createMarkedEnumSerializer(serialName, values, names, entryAnnotations);
  }
}
