/*
 * Non-empty optional wrapping a reference: get returns it, isPresent is always true, and equality,
 * hash and toString all delegate to the reference.
 */
package util.function;

public final class Present extends Optional {

    public final Object reference;

    public Present(Object reference) {
        super();
        this.reference = reference;
    }

    @Override
    public Object get() {
        return reference;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Present) {
            Present other = (Present) object;
            // reference.equals is called directly, so a null reference throws NullPointerException
            // here and in hashCode.
            return reference.equals(other.reference);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A reference "a", whose hash is 97, gives 1502476669.
        return 1502476572 + reference.hashCode();
    }

    @Override
    public String toString() {
        Object obj = reference;
        String s1 = String.valueOf(obj);
        // 13 covers the fixed text "Optional.of(" plus the closing parenthesis.
        int i = s1.length() + 13;
        StringBuilder sb = new StringBuilder(i);
        sb.append("Optional.of(");
        sb.append(s1);
        sb.append(")");
        return sb.toString();
    }
}
