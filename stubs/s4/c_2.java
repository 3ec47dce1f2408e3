package s4;

/** Stands for Play Core's OnSuccessListener (a: onSuccess with the task's result). */
public interface c_2 {
    void a(Object result);
}
