/** Stands for Play Core's OnSuccessListener (a: onSuccess with the task's result). */
package s4;

public interface c_2 {
    void a(Object result);
}
