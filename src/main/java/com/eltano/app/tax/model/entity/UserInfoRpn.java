/*
 * Holds one user and taxpayer profile record that Gson reads from or writes to JSON, with every
 * property a String keyed by its @SerializedName annotation. Gson fills the private fields
 * directly by reflection, so the getters and setters serve only other Java code and take no part
 * in the mapping. There is no validation and no state shared between instances. Any key missing
 * from the JSON leaves its field null, and nothing here turns dates, codes or flags into other
 * types.
 */
package com.eltano.app.tax.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * With no constructor declared, the implicit no-argument one is what Gson uses to create the
 * instance, so every field starts as null until its key is read; no toString is defined, so
 * logging an instance prints only the class name and hash rather than the personal values held
 * below.
 */
public class UserInfoRpn {
    /**
     * The JSON key, not the Java field name, controls the mapping: renaming a field is harmless,
     * but editing an annotation value stops the field from matching the key in existing payloads.
     */
    @SerializedName("address")
    private String address;
    @SerializedName("agencyCreditCode")
    private String agencyCreditCode;
    /**
     * The key mixes underscores into an otherwise camelCase family ("agencyCreditCode",
     * "agencyName"), so the agency keys cannot be derived from one naming rule and each must be
     * copied exactly.
     */
    @SerializedName("agency_enterprise_id")
    private String agencyEnterpriseId;
    @SerializedName("agencyName")
    private String agencyName;
    /**
     * Key "agencyReg_number" maps to a field with a lowercase r, and the getter and setter keep
     * that spelling (getAgencyregNumber); callers must use the odd casing even though the JSON key
     * capitalises Reg.
     */
    @SerializedName("agencyReg_number")
    private String agencyregNumber;
    @SerializedName("agencyTaxpayerStatusCode")
    private String agencyTaxpayerStatusCode;
    /**
     * Key "agencyTaxpayer_id" is a different key from "taxpayer_id" further down, so an agency's
     * taxpayer id and the user's own taxpayer id are stored separately and never overwrite each
     * other.
     */
    @SerializedName("agencyTaxpayer_id")
    private String agencytaxpayerId;
    @SerializedName("agencyType")
    private String agencyType;
    @SerializedName("areaName")
    private String areaName;
    @SerializedName("areaPreName")
    private String areaPreName;
    @SerializedName("areaPrefix")
    private String areaPrefix;
    /**
     * Kept as raw text: Gson copies the JSON value unchanged, so any date comparison or formatting
     * has to parse it at the point of use.
     */
    @SerializedName("birthdate")
    private String birthdate;
    @SerializedName("card_type")
    private String cardType;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("company_name")
    private String companyName;
    @SerializedName("competent_tax_bureau_code")
    private String competentTaxBureauCode;
    @SerializedName("competent_tax_bureau_name")
    private String competentTaxBureauName;
    @SerializedName("creditCode")
    private String creditCode;
    @SerializedName("crossInspectionNumber")
    private String crossInspectionNumber;
    /**
     * The field name matches the key exactly, so the annotation has no effect on the name today;
     * it still keeps the key fixed if the field is later renamed.
     */
    @SerializedName("crossRegionalPropertyTaxSubjectRegistrationMark")
    private String crossRegionalPropertyTaxSubjectRegistrationMark;
    @SerializedName("email")
    private String email;
    /**
     * endDate and startDate are unrelated Strings, and nothing checks that one comes before the
     * other or that either is present.
     */
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("enterprise_id")
    private String enterpriseId;
    @SerializedName("enterpriseStatus")
    private String enterpriseStatus;
    @SerializedName("enterprise_type")
    private String enterpriseType;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("gender")
    private String gender;
    /**
     * Personal identity data arrives in the same object as the tax fields, so wherever an instance
     * is serialised again, this value goes back out with it.
     */
    @SerializedName("id_card")
    private String idCard;
    @SerializedName("initial_enterprise_type")
    private String initialEnterpriseType;
    /**
     * Like the other date-like fields, this is a plain String, and an empty JSON string stays ""
     * rather than becoming null.
     */
    @SerializedName("last_face_verify_date")
    private String lastFaceVerifyDate;
    @SerializedName("last_trusted_date")
    private String lastTrustedDate;
    @SerializedName("login_level")
    private String loginLevel;
    @SerializedName("login_type")
    private String loginType;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("nationality")
    private String nationality;
    @SerializedName("newEtaxFlag")
    private String newEtaxFlag;
    /**
     * Stored as a plain String with no UUID format check; the JSON String reader also accepts a
     * bare number or boolean here and turns it into text, while an object or array value makes
     * parsing fail.
     */
    @SerializedName("outgoingBusinessCertificateUUID")
    private String outgoingBusinessCertificateUUID;
    @SerializedName("overseas")
    private String overseas;
    @SerializedName("projectName")
    private String projectName;
    @SerializedName("reg_number")
    private String regNumber;
    /**
     * The time is stored as received, with no time zone or format applied here.
     */
    @SerializedName("register_time")
    private String registerTime;
    @SerializedName("registrationTypeOfLevySubject")
    private String registrationTypeOfLevySubject;
    @SerializedName("relatedType")
    private String relatedType;
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("tax_authority_code")
    private String taxAuthorityCode;
    @SerializedName("tax_authority_name")
    private String taxAuthorityName;
    @SerializedName("tax_file_no")
    private String taxFileNo;
    /**
     * The user's own taxpayer id, separate from agencytaxpayerId above; code that needs the
     * agency's id must read that field instead.
     */
    @SerializedName("taxpayer_id")
    private String taxpayerId;
    @SerializedName("taxpayerStatusCode")
    private String taxpayerStatusCode;
    /**
     * Level and flag fields such as this one are Strings, so a JSON number like 3 is read in as
     * "3" and later comparisons must be made against text.
     */
    @SerializedName("trusted_level")
    private String trustedLevel;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_type")
    private String userType;

    /**
     * Getters return the stored reference as it is, so each one returns null whenever its key was
     * absent or explicitly null in the JSON.
     */
    public String getAddress() {
        return address;
    }

    public String getAgencyCreditCode() {
        return agencyCreditCode;
    }

    public String getAgencyEnterpriseId() {
        return agencyEnterpriseId;
    }

    public String getAgencyName() {
        return agencyName;
    }

    /**
     * Getters are ordered by plain character code, capitals before lowercase, which is why
     * getAgencyTaxpayerStatusCode and getAgencyType come before getAgencyregNumber.
     */
    public String getAgencyTaxpayerStatusCode() {
        return agencyTaxpayerStatusCode;
    }

    public String getAgencyType() {
        return agencyType;
    }

    /**
     * The name follows the field's lowercase r, not the JSON key "agencyReg_number".
     */
    public String getAgencyregNumber() {
        return agencyregNumber;
    }

    /**
     * Returns the value read from "agencyTaxpayer_id", which is a different value from
     * getTaxpayerId.
     */
    public String getAgencytaxpayerId() {
        return agencytaxpayerId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaPreName() {
        return areaPreName;
    }

    public String getAreaPrefix() {
        return areaPrefix;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getCardType() {
        return cardType;
    }

    public String getClientId() {
        return clientId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompetentTaxBureauCode() {
        return competentTaxBureauCode;
    }

    public String getCompetentTaxBureauName() {
        return competentTaxBureauName;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getCrossInspectionNumber() {
        return crossInspectionNumber;
    }

    /**
     * The accessor name repeats the field name exactly, so a search for the JSON key also finds
     * its getter and setter.
     */
    public String getCrossRegionalPropertyTaxSubjectRegistrationMark() {
        return crossRegionalPropertyTaxSubjectRegistrationMark;
    }

    public String getEmail() {
        return email;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseStatus() {
        return enterpriseStatus;
    }

    public String getEnterpriseType() {
        return enterpriseType;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getInitialEnterpriseType() {
        return initialEnterpriseType;
    }

    public String getLastFaceVerifyDate() {
        return lastFaceVerifyDate;
    }

    public String getLastTrustedDate() {
        return lastTrustedDate;
    }

    public String getLoginLevel() {
        return loginLevel;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNationality() {
        return nationality;
    }

    public String getNewEtaxFlag() {
        return newEtaxFlag;
    }

    public String getOutgoingBusinessCertificateUUID() {
        return outgoingBusinessCertificateUUID;
    }

    public String getOverseas() {
        return overseas;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getRegistrationTypeOfLevySubject() {
        return registrationTypeOfLevySubject;
    }

    public String getRelatedType() {
        return relatedType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTaxAuthorityCode() {
        return taxAuthorityCode;
    }

    public String getTaxAuthorityName() {
        return taxAuthorityName;
    }

    public String getTaxFileNo() {
        return taxFileNo;
    }

    /**
     * Reads the value mapped from "taxpayer_id".
     */
    public String getTaxpayerId() {
        return taxpayerId;
    }

    public String getTaxpayerStatusCode() {
        return taxpayerStatusCode;
    }

    public String getTrustedLevel() {
        return trustedLevel;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Setters store the argument unchanged, so null and empty strings are both accepted; a null
     * set here is left out of the output by Gson's default settings when the object is written
     * back to JSON.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgencyCreditCode(String agencyCreditCode) {
        this.agencyCreditCode = agencyCreditCode;
    }

    public void setAgencyEnterpriseId(String agencyEnterpriseId) {
        this.agencyEnterpriseId = agencyEnterpriseId;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public void setAgencyTaxpayerStatusCode(String agencyTaxpayerStatusCode) {
        this.agencyTaxpayerStatusCode = agencyTaxpayerStatusCode;
    }

    public void setAgencyType(String agencyType) {
        this.agencyType = agencyType;
    }

    /**
     * The lowercase-r spelling again matches the field, so a setter named setAgencyRegNumber would
     * not exist on this class.
     */
    public void setAgencyregNumber(String agencyregNumber) {
        this.agencyregNumber = agencyregNumber;
    }

    /**
     * Sets the agency's taxpayer id only; setTaxpayerId is a separate property.
     */
    public void setAgencytaxpayerId(String agencytaxpayerId) {
        this.agencytaxpayerId = agencytaxpayerId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAreaPreName(String areaPreName) {
        this.areaPreName = areaPreName;
    }

    public void setAreaPrefix(String areaPrefix) {
        this.areaPrefix = areaPrefix;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompetentTaxBureauCode(String competentTaxBureauCode) {
        this.competentTaxBureauCode = competentTaxBureauCode;
    }

    public void setCompetentTaxBureauName(String competentTaxBureauName) {
        this.competentTaxBureauName = competentTaxBureauName;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setCrossInspectionNumber(String crossInspectionNumber) {
        this.crossInspectionNumber = crossInspectionNumber;
    }

    /**
     * Sets the value written under the key of the same name.
     */
    public void setCrossRegionalPropertyTaxSubjectRegistrationMark(String crossRegionalPropertyTaxSubjectRegistrationMark) {
        this.crossRegionalPropertyTaxSubjectRegistrationMark = crossRegionalPropertyTaxSubjectRegistrationMark;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setEnterpriseStatus(String enterpriseStatus) {
        this.enterpriseStatus = enterpriseStatus;
    }

    public void setEnterpriseType(String enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setInitialEnterpriseType(String initialEnterpriseType) {
        this.initialEnterpriseType = initialEnterpriseType;
    }

    /**
     * Accepts any text, and no date check is done before storing it.
     */
    public void setLastFaceVerifyDate(String lastFaceVerifyDate) {
        this.lastFaceVerifyDate = lastFaceVerifyDate;
    }

    public void setLastTrustedDate(String lastTrustedDate) {
        this.lastTrustedDate = lastTrustedDate;
    }

    public void setLoginLevel(String loginLevel) {
        this.loginLevel = loginLevel;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setNewEtaxFlag(String newEtaxFlag) {
        this.newEtaxFlag = newEtaxFlag;
    }

    /**
     * No format check, so a value in any shape is stored and written out again as it is.
     */
    public void setOutgoingBusinessCertificateUUID(String outgoingBusinessCertificateUUID) {
        this.outgoingBusinessCertificateUUID = outgoingBusinessCertificateUUID;
    }

    public void setOverseas(String overseas) {
        this.overseas = overseas;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setRegistrationTypeOfLevySubject(String registrationTypeOfLevySubject) {
        this.registrationTypeOfLevySubject = registrationTypeOfLevySubject;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTaxAuthorityCode(String taxAuthorityCode) {
        this.taxAuthorityCode = taxAuthorityCode;
    }

    public void setTaxAuthorityName(String taxAuthorityName) {
        this.taxAuthorityName = taxAuthorityName;
    }

    public void setTaxFileNo(String taxFileNo) {
        this.taxFileNo = taxFileNo;
    }

    /**
     * Overwrites only the value for "taxpayer_id", leaving the agency taxpayer id unchanged.
     */
    public void setTaxpayerId(String taxpayerId) {
        this.taxpayerId = taxpayerId;
    }

    public void setTaxpayerStatusCode(String taxpayerStatusCode) {
        this.taxpayerStatusCode = taxpayerStatusCode;
    }

    public void setTrustedLevel(String trustedLevel) {
        this.trustedLevel = trustedLevel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Like the other setters, it stores the value without checking it against any known set of
     * user types.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }
}
