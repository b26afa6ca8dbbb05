/*
 * Declares an abstract class without any members, usable only through subclasses.
 */
package com.selmezo.blue.client;

public abstract class BlueClientSession {
}
