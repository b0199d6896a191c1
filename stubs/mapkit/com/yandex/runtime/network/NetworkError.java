// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.runtime.network;

/** The network could not be reached. */
public interface NetworkError extends com.yandex.runtime.Error {
}
