// Stand-in for kotlin.jvm.internal.Lambda, the base of compiled lambdas (minified name used by the code).
// It is the real Lambda under this name: the arity given to the constructor is the number of
// parameters of the function type the subclass implements.
package je;

public abstract class h_2 extends kotlin.jvm.internal.Lambda<Object> {
    public h_2(int arity) {
        super(arity);
    }
}
