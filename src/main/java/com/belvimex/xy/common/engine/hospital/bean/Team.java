/*
 * Jackson-mapped, Serializable bean for one team, holding a list of Letterdoctor members and a
 * leader id. It also has an id, creation time, icon, name, introduction, avatar string and an int
 * myteam. It is a plain holder whose accessors store and return references without checks.
 */
package com.belvimex.xy.common.engine.hospital.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.doctor.bean.Letterdoctor;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Team extends JacksonBeanBase implements Serializable {
/**
 * Starts as an empty list, so getUser returns a non-null list until setUser is given null.
 */
private List<Letterdoctor> user = new ArrayList<Letterdoctor>();
private int leader_id;
/**
 * id, icon and team_name have package access, so classes in this package can read and write them
 * without the accessors.
 */
int id;
private double created_time;
HeadIcon icon;
String team_name;
private String team_introduce;
private String team_avatar;
private int myteam;
public double getCreated_time() {
    return created_time;
}
public HeadIcon getIcon() {
    return icon;
}
public int getId() {
    return id;
}
public int getLeader_id() {
    return leader_id;
}
public int getMyteam() {
	return myteam;
}
public String getTeam_avatar() {
	return team_avatar;
}
public String getTeam_introduce() {
	return team_introduce;
}

public String getTeam_name() {
    return team_name;
}
public List<Letterdoctor> getUser() {
    return user;
}
public void setCreated_time(double created_time) {
    this.created_time = created_time;
}
public void setIcon(HeadIcon icon) {
    this.icon = icon;
}
public void setId(int id) {
    this.id = id;
}
public void setLeader_id(int leader_id) {
    this.leader_id = leader_id;
}
public void setMyteam(int myteam) {
	this.myteam = myteam;
}
public void setTeam_avatar(String team_avatar) {
	this.team_avatar = team_avatar;
}
public void setTeam_introduce(String team_introduce) {
	this.team_introduce = team_introduce;
}
public void setTeam_name(String team_name) {
    this.team_name = team_name;
}
public void setUser(List<Letterdoctor> user) {
    this.user = user;
}

}
