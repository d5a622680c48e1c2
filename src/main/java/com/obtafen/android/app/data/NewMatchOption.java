package com.obtafen.android.app.data;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.NotNull;

import j$.util.Objects;

@Entity(nameInDb = "NEW_MATCH_OPTION", indexes = {
  @Index(value = "currentUserId, optionName ASC", unique = true) })
public class NewMatchOption {
  @Id
  private Long id;
  @NotNull
  private long currentUserId;
  private String optionName;
  private String option;

  @Generated(hash = 942019241)
  public NewMatchOption(Long id, long currentUserId, String optionName,
      String option) {
    this.id = id;
    this.currentUserId = currentUserId;
    this.optionName = optionName;
    this.option = option;
  }

  @Generated(hash = 473663738)
  public NewMatchOption() {
  }

  public NewMatchOption(String name, String option) {
    setOptionName(name);
    setOption(option);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof NewMatchOption)) return false;
    NewMatchOption that = (NewMatchOption) o;
    return getCurrentUserId() == that.getCurrentUserId()
      && Objects.equals(getOptionName(), that.getOptionName())
      && Objects.equals(getOption(), that.getOption());
  }

  @Override
  public int hashCode() {
    return Objects.hash(getCurrentUserId(), getOptionName(), getOption());
  }

  public Long getId() {
    return this.id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public long getCurrentUserId() {
    return this.currentUserId;
  }

  public void setCurrentUserId(long currentUserId) {
    this.currentUserId = currentUserId;
  }

  public String getOptionName() {
    return this.optionName;
  }

  public void setOptionName(String optionName) {
    this.optionName = optionName;
  }

  public String getOption() {
    return this.option;
  }

  public void setOption(String option) {
    this.option = option;
  }
}
