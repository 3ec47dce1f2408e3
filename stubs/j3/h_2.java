package j3;

/** Stands for Play services' SuccessContinuation (h: then), run with a successful task's result. */
public interface h_2 {
    i_2 h(Object result) throws Exception;
}
