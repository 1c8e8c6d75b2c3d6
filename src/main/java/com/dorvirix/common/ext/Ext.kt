/*
 * Declares an empty class Ext with no members or state.
 */
package com.dorvirix.common.ext

class Ext {
}
