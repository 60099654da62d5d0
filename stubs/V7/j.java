// Stand-in for the Kotlin runtime's suspend-lambda base class: a continuation that can create a fresh copy of itself.
package V7;

public abstract class j extends c_2 {
    public j(int arity, T7.d_2 completion) {
        super(completion);
    }

    public abstract T7.d_2 create(Object value, T7.d_2 completion);
}
