package m1;

import j1.i_2;
import j1.n_2;

import t1.p_2;

import checks.Checks;

public abstract class f_2 {
    public static final void a(p_2 block, Object receiver, d_2 completion) {
        Checks.checkParameterNotNull(block, "<this>");
        Checks.checkParameterNotNull(completion, "completion");
        // Builds a continuation from the block, receiver and completion, then resumes it at once.
        d_2 continuation = n1.b_2.b(n1.b_2.a(block, receiver, completion));
        i_2.a_2 companion = i_2.b;
        continuation.resumeWith(i_2.b(n_2.a));
    }
}
