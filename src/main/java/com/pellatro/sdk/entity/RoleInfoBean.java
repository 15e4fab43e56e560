/*
 * Describes the game role that the game reports to the SDK's server: its server, role id, name and
 * level, and why it is reported. All fields are plain values set by the game, and role creation is
 * the only report kind here.
 */
package com.pellatro.sdk.entity;

/**
 * The game role reported to the server.
 */
public class RoleInfoBean {

    /**
     * Why the role is reported; getType() is the value sent as "ac".
     */
    public enum ReportType {
        /**
         * The only report kind. Its word "create" is what the server receives, so a new kind needs
         * its own word.
         */
        CREATE_ROLE("create");

        private final String type;

        ReportType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private ReportType reportType;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;

    public ReportType getReportType() {
        return reportType;
    }

    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * The getter is spelled getRoleLeveL, with a capital final L, while the setter is
     * setRoleLevel; callers must use these exact names.
     */
    public String getRoleLeveL() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
}
