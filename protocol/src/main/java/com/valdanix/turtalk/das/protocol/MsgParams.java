/*
 * Declares an interface with no members, so implementing it adds nothing.
 */
package com.valdanix.turtalk.das.protocol;

public interface MsgParams {
}
