/*
 * Receives the adapter position of a tapped region row, which can be -1.
 */
package app.client.core.shared.main.adapters;

public interface RegionClickListener {
    void onRegionSelected(int indexInList);
}
