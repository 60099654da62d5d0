// Stand-in for the serialization runtime's serializer interface: a kotlinx KSerializer plus a descriptor view.
package x8;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface a_2<T> extends KSerializer<T> {
    default Desc e() {
        return new Desc(getDescriptor());
    }

    final class Desc {
        public final SerialDescriptor descriptor;

        public Desc(SerialDescriptor descriptor) {
            this.descriptor = descriptor;
        }

        public boolean c() {
            return descriptor.isNullable();
        }
    }
}
