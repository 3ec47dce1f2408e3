// Stand-in for the Thread that kotlin.concurrent.thread() makes: it runs the given block (minified
// name used by the code).
package p2;

public class b_2 extends Thread {
    private final ie.a_2 block;

    public b_2(ie.a_2 block) {
        this.block = block;
    }

    @Override
    public void run() {
        block.b();
    }
}
