/*
 * Declares no fields, so nothing from a response body is kept.
 */
package com.mirotra.customer.core.profile.network.response;

public class AvatarResponse {
}
