// Stand-in for the Tapjoy SDK's TJActionRequest: a purchase or reward that shown content asks for.
package com.tapjoy;

/**
 * An action that placement content asks the app to carry out. No content here asks for one.
 */
public interface TJActionRequest {
}
