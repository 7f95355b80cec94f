// B4A stand-in (README): the layout variant handed to a designer script.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
}
