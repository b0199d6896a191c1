// Stand-in for Yandex MapKit (not served by any registry); a renderer is not rebuilt: the map view is a
// plain View, and map objects, camera and visible region are kept as data.
package com.yandex.runtime.network;

/** The server answered with an error. */
public interface RemoteError extends com.yandex.runtime.Error {
}
