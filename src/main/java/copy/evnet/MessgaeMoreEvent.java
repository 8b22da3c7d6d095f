/*
 * Empty class; an instance carries nothing beyond its type.
 */
package copy.evnet;

public class MessgaeMoreEvent {
}
