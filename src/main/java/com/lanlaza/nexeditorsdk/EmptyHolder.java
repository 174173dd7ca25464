/*
 * Package-private class with no fields, methods or behavior of its own.
 */
package com.lanlaza.nexeditorsdk;

class EmptyHolder {
}
