/*
 * Random source that delegates to the calling thread's ThreadLocalRandom, so each thread draws
 * from its own generator without shared locking.
 */
package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import rng.AbstractRandomSource;

public final class ThreadLocalRandomSource extends AbstractRandomSource {
   @Override
   public int nextInt(int from, int until) {
      return ThreadLocalRandom.current().nextInt(from, until);
   }

   @Override
   public Random getRandom() {
      return ThreadLocalRandom.current();
   }
}
