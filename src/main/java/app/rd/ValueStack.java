/*
 * Abstract ValueContainer whose root lives in a stack handle created with the initial root, an
 * empty ValueMap when none is given. getRoot and containsKey both read the current entry from that
 * handle. setRoot swaps the last entry of the handle's backing list.
 */
package app.rd;

import com.google.android.gms.internal.measurement.q5_2;

import java.util.ArrayList;

import app.job.ArgsBuilder;

import util.Checks;

public abstract class ValueStack implements ValueContainer {
   public final q5_2 stack;

   public ValueStack() {
      this.stack = new q5_2(27);
      this.stack.d(new ValueMap(), "");
   }

   public ValueStack(RDObject rootValue) {
      Checks.requireNotNull(rootValue, "rootValue");
      this.stack = new q5_2(27);
      this.stack.d(rootValue, "");
   }

   @Override
   public final boolean containsKey(String key) {
      RDObject root = this.stack.p();
      ValueMap map;
      // Only a map root can hold keys; a list or scalar root makes containsKey false.
      if (root instanceof ValueMap) {
         map = (ValueMap) root;
      } else {
         map = null;
      }

      if (map != null) {
         return map.containsKey(key);
      } else {
         return false;
      }
   }

   @Override
   public final RDObject getRoot() {
      return this.stack.p();
   }

   // Replaces the top entry of the stack with the new value.
   @Override
   public final void setRoot(RDObject value) {
      Checks.requireNotNull(value, "value");
      q5_2 handle = this.stack;
      handle.getClass();
      ArrayList values = (ArrayList) handle.c;
      // Removing before adding keeps the list size unchanged, so earlier entries are untouched.
      values.remove(ArgsBuilder.lastIndex(values));
      ((ArrayList) handle.c).add(value);
   }
}
