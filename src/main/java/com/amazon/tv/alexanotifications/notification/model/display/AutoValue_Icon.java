/*
 * Immutable icon description with an optional description, optional icon id and optional
 * IconSources holding per-size images. It is made through the nested Builder. build() checks
 * nothing, so a fresh builder yields an Icon whose three fields are all null. Getters map to
 * Jackson JSON names, and equals and hashCode compare all three fields by value, with null
 * matching null.
 */
package com.amazon.tv.alexanotifications.notification.model.display;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Icon extends Icon {

  private final String description;

  private final String iconId;

  private final IconSources sources;

  /**
   * Stores all three values as given, with no null checks, because every property is optional.
   */
  private AutoValue_Icon(
      String description,
      String iconId,
      IconSources sources) {
    this.description = description;
    this.iconId = iconId;
    this.sources = sources;
  }

  @JsonProperty("description")
  @Override
  public String getDescription() {
    return description;
  }

  @JsonProperty("iconId")
  @Override
  public String getIconId() {
    return iconId;
  }

  @JsonProperty("sources")
  @Override
  public IconSources getSources() {
    return sources;
  }

  @Override
  public String toString() {
    return "Icon{"
        + "description=" + description + ", "
        + "iconId=" + iconId + ", "
        + "sources=" + sources
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Icon) {
      Icon that = (Icon) o;
      // sources is compared with IconSources.equals, so two icons match only if every size slot
      // matches too.
      return ((this.description == null) ? (that.getDescription() == null) : this.description.equals(that.getDescription()))
           && ((this.iconId == null) ? (that.getIconId() == null) : this.iconId.equals(that.getIconId()))
           && ((this.sources == null) ? (that.getSources() == null) : this.sources.equals(that.getSources()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With all three fields null the chain gives 1000003 cubed wrapped to int, which is 583896283.
    int h = 1;
    h *= 1000003;
    h ^= (description == null) ? 0 : description.hashCode();
    h *= 1000003;
    h ^= (iconId == null) ? 0 : iconId.hashCode();
    h *= 1000003;
    h ^= (sources == null) ? 0 : sources.hashCode();
    return h;
  }

  static final class Builder extends Icon.Builder {
    private String description;
    private String iconId;
    private IconSources sources;
    Builder() {
    }
    /**
     * Copies the three references from an existing Icon. The nested IconSources is shared, not
     * rebuilt.
     */
    Builder(Icon source) {
      this.description = source.getDescription();
      this.iconId = source.getIconId();
      this.sources = source.getSources();
    }
    @Override
    public Icon.Builder description(String description) {
      this.description = description;
      return this;
    }
    @Override
    public Icon.Builder iconId(String iconId) {
      this.iconId = iconId;
      return this;
    }
    @Override
    public Icon.Builder sources(IconSources sources) {
      this.sources = sources;
      return this;
    }
    @Override
    public Icon build() {
      // Has no missing-property check, unlike the Content and ContentItem builders, so it never
      // throws IllegalStateException.
      return new AutoValue_Icon(
          this.description,
          this.iconId,
          this.sources);
    }
  }

}
