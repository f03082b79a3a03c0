/*
 * Declares an empty class with no fields or methods.
 */
package com.galdalia.xiyou.entity;

public class CommonDialog {
}
