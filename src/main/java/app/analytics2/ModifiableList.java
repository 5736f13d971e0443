/*
 * Random-access List contract that adds a mutable copy with a chosen capacity and queries about
 * modifiability.
 */
package app.analytics2;

import java.util.List;
import java.util.RandomAccess;

public interface ModifiableList extends List, RandomAccess {
   ModifiableList mutableCopyWithCapacity(int capacity);

   void makeImmutable();

   boolean isModifiable();
}
