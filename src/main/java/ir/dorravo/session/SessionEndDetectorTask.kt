/*
 * Declares an empty class with no constructor parameters or members.
 */
package ir.dorravo.session

class SessionEndDetectorTask
