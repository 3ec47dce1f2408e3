// Stand-in for kotlin.jvm.internal.Lambda, the base of compiled lambdas (minified name used by the code).
// It is the real Lambda under this name: the arity given to the constructor is the number of
// parameters of the function type the subclass implements. It extends the raw Lambda because the
// code's subclasses implement the function types raw (implements ie.a_2, ie.l_2), which a
// parameterized base would clash with.
package je;

public abstract class h_2 extends kotlin.jvm.internal.Lambda {
    public h_2(int arity) {
        super(arity);
    }
}
