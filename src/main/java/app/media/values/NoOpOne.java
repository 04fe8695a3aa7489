/*
 * Declares an empty class with no fields, methods or explicit constructor.
 */
package app.media.values;

public class NoOpOne {}
