/*
 * Adds a Reddit thing's id and full name to the inherited object fields, copied from a JRAW Thing
 * or from another instance, each after the superclass copy.
 */
package com.ixlenia.ready.model.reddit;

import net.dean.jraw.models.Thing;

public abstract class ThingForwarder extends RedditObjectForwarder {
  private String fullName;
  private String id;
  
  /**
   * Replaces the full name with an empty string and leaves the id as it was.
   */
  public void convertToPlaceHolderObject() {
    fullName = "";
  }
  
  public String getFullName() {
    return fullName;
  }
  
  public String getId() {
    return id;
  }
  
  /**
   * Only delegates, so id and full name keep this instance's values; setFieldsWithObject is the
   * path that copies them.
   */
  public void merge(ThingForwarder newThing) {
    super.merge(newThing);
  }
  
  public void setFieldsWithJrawObject(Thing thing) {
    super.setFieldsWithJrawObject(thing);
    setId(thing.getId());
    setFullName(thing.getFullName());
  }
  
  public void setFieldsWithObject(ThingForwarder newThing) {
    super.setFieldsWithObject(newThing);
    setId(newThing.getId());
    setFullName(newThing.getFullName());
  }
  
  public void setFullName(String fullName) {
    this.fullName = fullName;
  }
  
  public void setId(String id) {
    this.id = id;
  }
}
