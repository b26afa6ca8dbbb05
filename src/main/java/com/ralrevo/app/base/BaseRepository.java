/*
 * Empty abstract base for repository classes; it adds no fields or methods.
 */
package com.ralrevo.app.base;

public abstract class BaseRepository {
}
