/*
 * Names a Java Consumer of Boolean as ResultHolder and adds no behavior.
 */
package callbacks

typealias ResultHolder = java.util.function.Consumer<Boolean>
