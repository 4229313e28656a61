/*
 * Empty class with no fields or methods, so it carries no data of its own.
 */
package com.fendatix.dk.bean;

public class UploadFileResponse {
}
