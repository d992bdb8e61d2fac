// Stand-in for the Open Measurement service script of the OM SDK, which no registry serves: the
// measurement stand-in in stubs/ measures nothing, so the ad pages get this empty script.
