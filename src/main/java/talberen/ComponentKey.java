/*
 * Identifies a component by a package name and an activity name, printed as "package/activity".
 * equals and hashCode treat a null name as a value of its own, so two keys whose names are both
 * null are equal and hash to 0; compareTo orders keys by package name, then by activity name.
 */
package talberen;

public final class ComponentKey implements Comparable
{
  String packageName = null;
  String activityName = null;

  public final String toString()
  {
    return packageName + "/" + activityName;
  }

  public final boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ComponentKey k = (ComponentKey) o;

    if(null!= activityName ? !activityName.equals(k.activityName) : null!= k.activityName) 
      return false;
    if(null!= packageName ? !packageName.equals(k.packageName) : null!= k.packageName) 
      return false;

    return true;
  }

  public final int hashCode()
  {
    // For package hash p and activity hash a the result is 31 * p + a, and a null name adds 0 at
    // its step.
    int result = null != packageName ? packageName.hashCode() : 0;
    result = 31 * result + (null != activityName ? activityName.hashCode() : 0);
    return result;
  }

  public final int compareTo(Object o)
  {
    ComponentKey k = (ComponentKey) o;
    int result = packageName.compareTo(k.packageName);
    // A tie on package name falls through to the activity name, so a/x sorts before a/y and both
    // sort before b/a.
    if(result == 0)
    {
      result = activityName.compareTo(k.activityName);
    }
    return result;
  }
}
