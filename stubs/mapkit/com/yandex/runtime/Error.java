// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.runtime;

/** An error passed to search and suggest error callbacks. */
public interface Error {
}
