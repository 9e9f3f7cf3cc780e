package com.sdk.poibase.model.recsug;

public class RpcRecSug {

}
