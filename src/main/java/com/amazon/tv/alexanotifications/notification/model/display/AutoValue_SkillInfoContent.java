/*
 * Immutable skill description with a required name, a required locale and an optional Icon,
 * created through the nested Builder. build() reports every missing required property in one
 * exception before calling the private constructor. Getters map to Jackson JSON names "name",
 * "locale" and "icon".
 */
package com.amazon.tv.alexanotifications.notification.model.display;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_SkillInfoContent extends SkillInfoContent {

  private final String name;

  private final String locale;

  private final Icon icon;

  private AutoValue_SkillInfoContent(
      String name,
      String locale,
      Icon icon) {
    // Both null checks are reached only from build(), which has already rejected a missing name or
    // locale with IllegalStateException.
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (locale == null) {
      throw new NullPointerException("Null locale");
    }
    this.locale = locale;
    this.icon = icon;
  }

  @JsonProperty("name")
  @Override
  public String getName() {
    return name;
  }

  @JsonProperty("locale")
  @Override
  public String getLocale() {
    return locale;
  }

  @JsonProperty("icon")
  @Override
  public Icon getIcon() {
    return icon;
  }

  @Override
  public String toString() {
    return "SkillInfoContent{"
        + "name=" + name + ", "
        + "locale=" + locale + ", "
        + "icon=" + icon
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SkillInfoContent) {
      SkillInfoContent that = (SkillInfoContent) o;
      // name and locale are compared directly because the constructor guarantees both are
      // non-null; only icon needs the null-equals-null rule.
      return (this.name.equals(that.getName()))
           && (this.locale.equals(that.getLocale()))
           && ((this.icon == null) ? (that.getIcon() == null) : this.icon.equals(that.getIcon()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // name and locale always add their string hashes; icon adds 0 when null.
    int h = 1;
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= locale.hashCode();
    h *= 1000003;
    h ^= (icon == null) ? 0 : icon.hashCode();
    return h;
  }

  static final class Builder extends SkillInfoContent.Builder {
    private String name;
    private String locale;
    private Icon icon;
    Builder() {
    }
    Builder(SkillInfoContent source) {
      this.name = source.getName();
      this.locale = source.getLocale();
      this.icon = source.getIcon();
    }
    @Override
    public SkillInfoContent.Builder name(String name) {
      this.name = name;
      return this;
    }
    @Override
    public SkillInfoContent.Builder locale(String locale) {
      this.locale = locale;
      return this;
    }
    @Override
    public SkillInfoContent.Builder icon(Icon icon) {
      this.icon = icon;
      return this;
    }
    @Override
    public SkillInfoContent build() {
      // Checks name, then locale, appending each missing one; with neither set the message is
      // "Missing required properties: name locale".
      String missing = "";
      if (this.name == null) {
        missing += " name";
      }
      if (this.locale == null) {
        missing += " locale";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SkillInfoContent(
          this.name,
          this.locale,
          this.icon);
    }
  }

}
