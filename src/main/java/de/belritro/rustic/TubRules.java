/*
 * Checks that produced fluid fits into the tub's 8000 capacity and matches the stored fluid unless
 * the tub is empty.
 */
package de.belritro.rustic;

public final class TubRules {
  public static final int CAPACITY = 8000;
  private TubRules() {}
  public static boolean canProcess(String storedFluid, int stored, String producedFluid, int produced) {
    return stored >= 0 && stored <= CAPACITY && produced > 0 && produced <= CAPACITY
        && stored <= CAPACITY - produced && (stored == 0 || storedFluid.equals(producedFluid));
  }
}
