// Stand-in for the Tapjoy SDK's TJError: why a placement request failed.
package com.tapjoy;

/**
 * A failed request. Requests here never fail, so nothing creates one.
 */
public class TJError {
}
