/**
 * Stands for a library class whose only use in the code is its runtime class name
 * (LambdaProvider's case 2 returns getClass().getName() of an instance). No member is called.
 */
package k;

public class d_2 {
}
