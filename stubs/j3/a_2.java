/** Stands for Play services' Continuation (g: then), run with the finished task. */
package j3;

public interface a_2 {
    Object g(i_2 task) throws Exception;
}
