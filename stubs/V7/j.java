// Stand-in for the Kotlin runtime's suspend-lambda base class: a continuation that can create a fresh copy of itself.
package V7;

import kotlin.coroutines.Continuation;

public abstract class j extends c_2 {
    public j(int arity, Continuation completion) {
        super(completion);
    }

    public abstract Continuation create(Object value, Continuation completion);
}
