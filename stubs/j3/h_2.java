/** Stands for Play services' SuccessContinuation (h: then), run with a successful task's result. */
package j3;

public interface h_2 {
    i_2 h(Object result) throws Exception;
}
